// Plain video module for the article pages: puts a YouTube embed for videoId into the element containerId.
function YoutubeModule(containerId, videoId) {
  var box = document.getElementById(containerId);
  if (!box) return;
  var frame = document.createElement('iframe');
  frame.src = 'https://www.youtube.com/embed/' + encodeURIComponent(videoId);
  frame.setAttribute('allowfullscreen', '');
  frame.style.border = '0';
  box.appendChild(frame);
  this.frame = frame;
}
